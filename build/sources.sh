#!/usr/bin/env bash
# Assembles the tree that the compilers read: src/main/java and stubs/, less the first-commit files named
# in build/left-out.txt (those still wait for a missing class; see README). Run by Maven in generate-sources.
# usage: sources.sh BASEDIR OUTDIR
set -euo pipefail
BASE=$1 OUT=$2
rm -rf "$OUT"; mkdir -p "$OUT"
cd "$BASE"
{ find src/main/java -type f \( -name '*.java' -o -name '*.kt' \); if [ -d stubs ]; then find stubs -type f \( -name "*.java" -o -name "*.kt" \); fi; } \
  | sort | comm -23 - <(grep -v '^\s*$' build/left-out.txt 2>/dev/null | sort) \
  | while read -r f; do
      case "$f" in src/main/java/*) d="$OUT/${f#src/main/java/}";; stubs/*) d="$OUT/${f#stubs/}";; esac
      mkdir -p "$(dirname "$d")"; ln -f "$f" "$d" 2>/dev/null || cp "$f" "$d"
    done
echo "sources.sh: $(find "$OUT" -type f | wc -l) files to compile, $(grep -c . build/left-out.txt 2>/dev/null || true) left out"
