#!/usr/bin/env bash
# Recomputes build/left-out.txt: every first-commit source file goes in, then the build is run again and
# again, and each first-commit file the compilers reject is left out, until the rest compiles. Files that
# are not from the first commit (new classes, stubs/) are never left out: an error in one stops the script.
# usage: bash build/left-out.sh [--keep]   (--keep: start from the current list instead of an empty one)
set -uo pipefail
cd "$(dirname "$0")/.."
LIST=build/left-out.txt FIRST=$(git rev-list --max-parents=0 HEAD | tail -1)
[ "${1:-}" = --keep ] || : > "$LIST"
first_files=$(git ls-tree -r --name-only "$FIRST" src/main/java)
mvn -B -o -q clean generate-sources >/dev/null || { echo "left-out.sh: generate-sources failed" >&2; exit 1; }
# class files of the libraries (unpacked by generate-sources); each round removes every other class file, so a
# class compiled in an earlier round cannot make a file that needs it look compiling
base=$(mktemp); find target/classes -type f | sort > "$base"
round=0
while :; do
  round=$((round + 1))
  log=$(mktemp)
  find target/classes -type f | sort | comm -23 - "$base" | xargs -r rm -f
  mvn -B -o compile -Dandroid.res.skip=true -Denforcer.skip=true >"$log" 2>&1 && { echo "left-out.sh: compiles after $round round(s); $(grep -c . "$LIST") files left out"; rm -f "$log"; exit 0; }
  bad=$(grep -oE '^\[ERROR\] [^ ]*/target/src/[^:]+\.(kt|java)' "$log" | sed -E 's#.*/target/src/##' | sort -u)
  [ -n "$bad" ] || { echo "left-out.sh: the build fails without a file to blame:" >&2; grep -E '^\[ERROR\]|^e:' "$log" | head -20 >&2; exit 1; }
  new=()
  for f in $bad; do
    if grep -qx "src/main/java/$f" <<<"$first_files"; then new+=("src/main/java/$f")
    else echo "left-out.sh: $f is not a first-commit file and does not compile:" >&2; grep -E "target/src/$f" "$log" | head -10 >&2; exit 1; fi
  done
  printf '%s\n' "${new[@]}" >> "$LIST"; sort -u -o "$LIST" "$LIST"
  echo "left-out.sh: round $round: ${#new[@]} more left out"
  rm -f "$log"
done
