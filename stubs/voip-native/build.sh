#!/bin/sh
# Builds the stand-in SIP libraries (see sipsdkjni.c) for this machine (x86-64 or Arm, Linux):
#   <out>/libsipsdkjni.so and <out>/libsipsdk.so
# Usage: build.sh [out dir]   (default: target/native under the project)
# Needs gcc and a JDK (jni.h): JAVA_HOME, or the JDK of the javac on PATH.
set -e
here=$(cd "$(dirname "$0")" && pwd)
out=${1:-$here/../../target/native}
if [ -z "$JAVA_HOME" ] || [ ! -f "$JAVA_HOME/include/jni.h" ]; then
  JAVA_HOME=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
fi
mkdir -p "$out"
CC=${CC:-gcc}
$CC -shared -fPIC -O2 -Wall -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
  -o "$out/libsipsdkjni.so" "$here/sipsdkjni.c"
$CC -shared -fPIC -O2 -o "$out/libsipsdk.so" "$here/sipsdk.c"
echo "stand-in SIP libraries in $out"
