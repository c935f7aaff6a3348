#!/bin/sh
# Starts the stand-in dedicated server (stubs/) with LevelZ Fixes. Each line of standard input is a
# command typed by the joined op player, or by the console when it starts with "console ".
set -e
cd "$(dirname "$0")"
mvn -q -B -f stubs/pom.xml install </dev/null >&2
mvn -q -B compile </dev/null >&2
mkdir -p target/game
cd target/game
exec java -javaagent:../../stubs/target/levelz-fixes-stubs-1.0.0.jar=server -cp "../classes:$(cat ../classpath.txt)" net.minecraft.server.Main
