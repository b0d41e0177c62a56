#!/usr/bin/env bash
# Android steps of the Maven build (generate-sources), after the dependency plugin has copied
# every AAR under target/aar in the repository's layout (group/artifact/version, so that equal file
# names of different groups don't clash):
#  1. each AAR is unpacked beside itself, and its classes (classes.jar and libs/*.jar) go into
#     target/classes, where javac and the tests find them;
#  2. Debian's aapt compiles src/main/res with the AARs' res into the resource apk and writes R for
#     the app and for each library package;
#  3. Robolectric learns where the manifest, resource apk and assets are through
#     com/android/tools/test_config.properties on the test class path.
set -euo pipefail
base=$1 target=$2
aars=$target/aar gen=$target/generated-sources/r
classes=$target/classes tests=$target/test-classes
framework=/usr/share/android-framework-res/framework-res.apk
package=com.solrorix.fsrank.healthyfatscale

mkdir -p "$classes" "$gen" "$tests/com/android/tools" "$base/src/main/assets"
if [ ! -e "$classes/.aar-classes" ]; then
  for aar in $(find "$aars" -name '*.aar'); do
    unzip -qo "$aar" -d "${aar%.aar}"
    for jar in $(find "${aar%.aar}" -name '*.jar'); do unzip -qqo "$jar" -x 'META-INF/*' -d "$classes" || [ $? = 11 ]; done
  done
  touch "$classes/.aar-classes"
fi

libs=() extra=()
for manifest in $(find "$aars" -name AndroidManifest.xml | sort); do
  dir=$(dirname "$manifest")
  [ -n "$(ls -A "$dir/res" 2>/dev/null)" ] || continue
  libs+=(-S "$dir/res")
  extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)")
done
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${libs[@]}" \
  -A "$base/src/main/assets" -I "$framework" -J "$gen" -F "$target/resources.ap_" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")"

cat > "$tests/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=$package
PROPS
