#!/bin/bash
# Compiles selibrary/SeLibrary in a javac pass of its own, against the compile-only stand-in of
# the vendor members (stubs/vendor-compile/src) put first on the class path, then android-all.
# SeLibrary's classes go to target/selib and target/classes; the stand-in's classes stay in
# target/vendor-compile, which no run or test class path holds.
# Usage: selib.sh ANDROID_ALL_JAR
set -e
cd "$(dirname "$0")/../.."
aa=$1
rm -rf target/vendor-compile target/selib
mkdir -p target/vendor-compile target/selib target/classes
opts=(-nowarn -Xlint:-options -encoding UTF-8 -source 8 -target 8)
javac "${opts[@]}" -cp "$aa" -d target/vendor-compile $(find stubs/vendor-compile/src -name '*.java')
javac "${opts[@]}" -cp "target/vendor-compile:$aa" -sourcepath src/main/java -implicit:none -d target/selib \
  src/main/java/com/samsung/smartcalli/selibrary/SeLibrary.java
cp -r target/selib/. target/classes/
