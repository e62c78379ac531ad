#!/usr/bin/env bash
# Makes what the Android build tools would: R for the app and for each library that reads its own R,
# the resource APK and the test config that Robolectric reads, and BuildConfig.
# Run by Maven in generate-sources; $1 is the app module's target folder, $2 the version name.
set -euo pipefail
target=$1
version=$2
src=$(cd "$(dirname "$0")/../src/main" && pwd)
aars=$(cd "$(dirname "$0")/../libs/target/aars" && pwd)
gen=$target/generated-sources/r
rm -rf "$gen" && mkdir -p "$gen/io/mbody360/tracker" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for dir in "$aars"/*/; do
  [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$src/AndroidManifest.xml" -S "$src/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"

cat > "$gen/io/mbody360/tracker/BuildConfig.java" <<JAVA
package io.mbody360.tracker;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "io.mbody360.tracker";
  public static final String VERSION_NAME = "$version";
}
JAVA

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$src/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_merged_assets=$src/assets
android_custom_package=io.mbody360.tracker
PROPS
