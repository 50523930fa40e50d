#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml): copies src/main/java and stubs/ into
# target/generated-sources/main, the one main source root of both compilers.
set -euo pipefail
base=$1; target=$2
out=$target/generated-sources/main
rm -rf "$out"; mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$out/"
echo "sources.sh: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) source files"
