#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (see pom.xml): copies src/main/java and stubs/ into
# target/generated-sources/main, the one main source root of both compilers, leaving out the files
# listed in $3 (paths under src/main/java not in the build yet).
set -euo pipefail
base=$1; target=$2; pending=${3:-}
out=$target/generated-sources/main
rm -rf "$out"; mkdir -p "$out"
cp -r "$base/src/main/java/." "$out/"
[ -d "$base/stubs" ] && cp -r "$base/stubs/." "$out/"
for f in $pending; do
  [ -f "$out/$f" ] || { echo "sources.sh: pending file $f does not exist" >&2; exit 1; }
  rm "$out/$f"
done
echo "sources.sh: $(find "$out" -name '*.java' -o -name '*.kt' | wc -l) source files, $(echo $pending | wc -w) pending"
