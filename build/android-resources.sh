#!/usr/bin/env bash
# Build step for the Android parts that Maven does not handle (run by exec-maven-plugin in
# generate-sources, after the AARs are copied into target/aar-files):
#  1. the classes of every AAR (classes.jar, libs/*.jar) go into target/classes, or
#     target/test-classes for the test-only ones, so that they stand on the class paths;
#  2. Debian's aapt compiles src/main/AndroidManifest.xml and src/main/res with the AARs'
#     resources into the resource APK that Robolectric loads (target/resources.ap_) and R for
#     the app's package and every AAR's package, written into the folder of sources to compile
#     (emptied first; Maven then copies src/main/java less the exclusion list into it).
set -euo pipefail
target=$1
framework=$2
sources=$3
base=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aars
test_only=" monitor "
# framework attributes newer than Debian's framework-res (API 29)
newer_attrs="lStar"

rm -rf "$sources"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$sources"
fresh=0
for aar in "$target"/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name/
  [ -d "$dir" ] && continue
  fresh=1
  mkdir -p "$dir"
  unzip -qo "$aar" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  out=$target/classes
  case "$test_only" in *" $name "*) out=$target/test-classes ;; esac
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -x 'META-INF/MANIFEST.MF' -d "$out"; fi
  done
done
if [ $fresh = 1 ]; then python3 "$base/build/sanitize-res.py" "$aars" $newer_attrs; fi

# Resources: the app's first, then each AAR's (the first match wins).
res_args=(-S "$base/src/main/res" -S "$base/stubs/verifier/res")
packages=()
for dir in "$aars"/*/; do
  name=$(basename "$dir")
  case "$test_only" in *" $name "*) continue ;; esac
  manifest=$dir/AndroidManifest.xml
  [ -f "$manifest" ] || continue
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
asset_args=(-A "$base/stubs/verifier/assets")
[ -d "$base/src/main/assets" ] && asset_args+=(-A "$base/src/main/assets")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" "${asset_args[@]}" \
  -I "$framework" -J "$sources" --extra-packages "$extra" \
  -F "$target/resources.ap_"
# android:lStar (API 31) of the colour state lists, by its framework id
python3 "$base/build/newer-attrs.py" "$sources" ColorStateListItem:lStar:0x01010647
