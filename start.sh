#!/usr/bin/env bash
# Builds the mod and the stand-ins, then starts the stand-in game in run/ with the mod, reading console commands
# from standard input. --no-ftb leaves the FTB stand-ins off the class path; other arguments go to the game
# (--username NAME).
set -e
cd "$(dirname "$0")"
mvn -B -q package -DskipTests
classpath=$(cat target/classpath.txt)
if [ "$1" = --no-ftb ]; then
  shift
  classpath=$(tr ':' '\n' <<< "$classpath" | grep -v stub-ftb | paste -sd:)
fi
mkdir -p run
exec java -cp "target/achievement_quest_tab-1.0.0.jar:$classpath" net.minecraft.client.main.Main --gameDir run "$@"
