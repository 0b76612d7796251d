#!/usr/bin/env bash
# Unpacks the library AARs (classes onto the class path, res/ to aapt) and runs Debian's aapt:
# R.java for the app and every library package, and the resource package Robolectric loads.
set -euo pipefail
root=$(cd "$(dirname "$0")/.." && pwd)
t=$root/target
mkdir -p "$t/aar" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res_args=(-S "$root/src/main/res")
pkgs=()
unpack() { # $1 = aar, $2 = where its jars go
  local name dir
  name=$(basename "$1" .aar); dir=$t/aar/$name
  rm -rf "$dir"; mkdir -p "$dir"
  (cd "$dir" && jar xf "$1")
  for j in "$dir"/classes.jar "$dir"/libs/*.jar; do
    [ -f "$j" ] && (cd "$2" && jar xf "$j")
  done
  rm -f "$2/META-INF/MANIFEST.MF"
}
for a in "$t"/aar-files/*.aar; do
  unpack "$a" "$t/classes"
  dir=$t/aar/$(basename "$a" .aar)
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then res_args+=(-S "$dir/res"); fi
done
for a in "$t"/aar-test-files/*.aar; do
  [ -f "$a" ] && unpack "$a" "$t/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$root/src/main/AndroidManifest.xml" \
  -I /usr/share/android-framework-res/framework-res.apk \
  "${res_args[@]}" -A "$root/src/main/assets" \
  -J "$t/generated-sources/r" -F "$t/resources.ap_" --extra-packages "$extra"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$t/resources.ap_
android_custom_package=com.alvania.nandi
P
