#!/bin/sh
# Links the app's res/ with every AAR's res/ into target/resources.apk (read by Robolectric) and
# generates R for the app's package and for each AAR's package (aapt v1 against Debian's API 29 res).
set -e
cd "$(dirname "$0")"
out=target/res-aar
rm -rf "$out" target/generated-sources/r
mkdir -p "$out" target/generated-sources/r
args="" pkgs=""
for dir in ../android-libs/target/aar/*/; do
  name=$(basename "$dir")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs="$pkgs:$pkg"
  if [ -d "$dir/res" ]; then
    cp -r "$dir/res" "$out/$name"
    # aapt v1 knows <item type="id" name=".."/> but not the shorter <id name=".."/>
    find "$out/$name" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=\("[^"]*"\)[^/]*\/>/<item type="id" name=\1\/>/g' {} +
    args="$args -S $out/$name"
  fi
done
# cast-framework 22.1.0 ships a device-chooser layout whose strings and styles it does not define; nothing uses it
rm -f "$out/play-services-cast-framework/layout/cast_device_chooser_dialog.xml"
# PictureSelector's R, which the moments viewer names for its placeholder: the library itself needs ConstraintLayout,
# whose resources Debian's aapt cannot read, so its one drawable is the app's own and its R is made like the others
pkgs="$pkgs:com.luck.picture.lib"
aapt package -f -m -J target/generated-sources/r -M ../src/main/AndroidManifest.xml -S ../src/main/res $args \
  --auto-add-overlay --extra-packages "${pkgs#:}" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.apk
