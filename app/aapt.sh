#!/usr/bin/env bash
# Builds R.java (the app's and each library's) and the resource apk that Robolectric loads.
# Usage: aapt.sh <unpacked aar dir> <module target dir>
set -euo pipefail
aars=$1; out=$2; root=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
libres=(); pkgs=()
for m in "$aars"/*/AndroidManifest.xml; do
  d=$(dirname "$m")
  [ -d "$d/res" ] && libres+=(-S "$d/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -n 1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt package -f -m --auto-add-overlay \
  -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${libres[@]}" \
  $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets" ) \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"
# the first commit ships this library's R itself
rm -rf "$out/generated-sources/r/org/quanqi"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_merged_assets=$root/src/main/assets
android_custom_package=com.obvovik.plane
PROPS
