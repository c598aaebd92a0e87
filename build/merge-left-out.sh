#!/bin/sh
# git merge driver for build/left-out.txt: a file stays left out only while both sides leave it out
# (each part only takes files off the list). usage: merge-left-out.sh BASE OURS THEIRS
sort -u "$2" > "$2.a" && sort -u "$3" > "$2.b" && comm -12 "$2.a" "$2.b" > "$2" && rm -f "$2.a" "$2.b"
