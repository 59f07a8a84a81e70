#!/usr/bin/env bash
# Puts the AARs that Maven copied to TARGET/aars (and TARGET/test-aars) to use: their classes go into
# TARGET/classes (TARGET/test-classes), and aapt links their resources with the app's into R classes
# for every package and into the resource table that Robolectric reads.
# Usage: aars.sh TARGET
set -euo pipefail
target=$(cd "$1" && pwd)
project=$(cd "$target/.." && pwd)
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack() { # $1 folder of AARs, $2 folder for their classes
  local aar dir jar
  for aar in "$1"/*.aar; do
    dir="$target/aar/$(basename "$aar" .aar)"
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then (cd "$2" && jar xf "$jar"); fi
    done
  done
}
unpack "$target/aars" "$target/classes"
unpack "$target/test-aars" "$target/test-classes"

# The app's res comes first, so its values win over a library's of the same name.
res=(-S "$project/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
  dir="$target/aar/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay \
  -M "$project/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res[@]}" --extra-packages "$extra" \
  -J "$target/generated-sources/r" -F "$target/islamicringtone.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/islamicringtone.ap_
android_merged_manifest=$project/src/main/AndroidManifest.xml
android_custom_package=com.cynefen.islamicringtone
EOF
