#!/usr/bin/env bash
# Puts the AARs' classes on the class path and links the app's and the AARs' resources with
# Debian's aapt into R classes and target/app.ap_ (Maven itself puts no AAR on a class path).
# Called by maven-antrun-plugin in generate-sources, from the project root; $1 = framework-res.apk,
# $2 = the build directory.
set -euo pipefail
FRAMEWORK=$1
T=${2:-target}
mkdir -p $T/aars $T/classes $T/test-classes $T/generated-sources/r

unpack() { # $1 = folder of .aar files, $2 = classes folder
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    name=$(basename "$aar" .aar)
    dir=$T/aars/$name
    if [ ! -f "$dir/.done" ]; then
      rm -rf "$dir"; mkdir -p "$dir"
      unzip -q -o "$aar" -d "$dir"
      # aapt v1 rejects a few newer forms in library value files
      if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i \
          -e 's|<id name="\([^"]*\)"/>|<item type="id" name="\1"/>|g' \
          -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
          -e 's|<attr name="android:lStar"/>|<attr name="android_lStar" format="float"/>|g' {} +
      fi
      touch "$dir/.done"
    fi
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    for j in "$dir"/libs/*.jar; do [ -e "$j" ] && unzip -q -o "$j" -d "$2" -x 'META-INF/*'; done
    echo "$dir" >> $T/aars/.list
  done
}

: > $T/aars/.list
unpack $T/aar-files/main $T/classes
MAIN_AARS=$(cat $T/aars/.list)
unpack $T/aar-files/test $T/test-classes

args=(); pkgs=()
for dir in $MAIN_AARS; do
  [ -d "$dir/res" ] && args+=(-S "$dir/res")
  if [ -s "$dir/R.txt" ]; then
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
[ -d src/main/assets ] && args+=(-A src/main/assets)
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK" \
  -S src/main/res "${args[@]}" ${extra:+--extra-packages "$extra"} \
  -J $T/generated-sources/r -F $T/app.ap_
