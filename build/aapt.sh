#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars: their classes go into target/classes (javac
# and surefire see them there), their res/ (mended for Debian's aapt) and manifests into target/aar.
# Then aapt makes R for the app and every library, the resources apk, and Robolectric's test config.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
res_args=() packages=()
for aar in "$T"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  mkdir -p "$dir"
  unzip -q -o "$aar" 'classes.jar' 'res/*' 'AndroidManifest.xml' -d "$dir" 2>/dev/null || true
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes"
  case "$name" in material-*) continue ;; esac
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    find "$dir/res" -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"\s*/>#<item type="id" name="\1"/>#g' \
      -e '/<attr name="android:lStar"/d' {} +
    res_args+=(-S "$dir/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
# Debian's framework-res (API 29) knows no specialUse service type (API 34): aapt gets a copy without it.
sed 's/ android:foregroundServiceType="specialUse"//' src/main/AndroidManifest.xml > "$T/aar/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -M "$T/aar/AndroidManifest.xml" -S src/main/res "${res_args[@]}" \
  -A src/main/assets --extra-packages "$extra" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.apk"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.apk
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$PWD/src/main/assets
android_custom_package=ios.smooth.assistive.assisitivetouch
PROPS
