#!/usr/bin/env bash
# Does for Maven what Android's build tools would: unpacks each aar that Maven resolved (its classes
# into target/classes, androidx.test's into target/test-classes), makes R and the resource package
# with Debian's aapt from src/main/res and the aars' res/, adds the assets, and tells Robolectric.
set -euo pipefail
cd "$(dirname "$0")"
t=$PWD/target
rm -rf "$t/aars" "$t/generated-sources/r"
mkdir -p "$t/aars" "$t/classes" "$t/test-classes/com/android/tools" "$t/generated-sources/r"
res=() pkgs=()
for aar in $(tr ':' '\n' < "$t/aars.txt" | grep '\.aar$'); do
  d=$t/aars/$(basename "$aar" .aar)
  unzip -qo "$aar" -d "$d"
  case "$aar" in
    */androidx/test/*) unzip -qo "$d/classes.jar" -d "$t/test-classes"; continue ;;
  esac
  unzip -qo "$d/classes.jar" -d "$t/classes"
  if [ -d "$d/res" ]; then
    # aapt v1 knows only the long form of an id declaration
    sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' "$d"/res/values*/*.xml 2>/dev/null || true
    res+=(-S "$d/res")
  fi
  pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
  -J "$t/generated-sources/r" -F "$t/app.ap_"
# Robolectric lists an asset folder only through the zip's directory entries, which jar writes
jar -u -M -f "$t/app.ap_" -C src/main assets
cat > "$t/test-classes/com/android/tools/test_config.properties" <<END
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.pelvarel.TaylorSwiftWallpapers
END
