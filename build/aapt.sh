#!/usr/bin/env bash
# Unpacks the AARs and puts their' classes on the class path (target/classes), then packages the app's
# resources with theirs through Debian's aapt: R.java for the app and every library package, and
# target/resources.ap_ for Robolectric's binary resource mode.
set -euo pipefail
cd "$(dirname "$0")/.."
aar=target/aar
gen=target/generated-sources/r
mkdir -p target/classes "$gen"
res=(-S src/main/res)
pkgs=()
for file in "$aar"/*.aar; do
  dir=${file%.aar}
  if [ ! -d "$dir" ]; then
    unzip -qo "$file" -d "$dir"
    # aapt (Android 10) reads ids only in their <item type="id"> form, takes no format on the
    # framework's attributes and no id that a layout names before it defines it.
    [ -d "$dir/res" ] && find "$dir/res" -name '*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    [ -d "$dir/res" ] && find "$dir/res" -path '*/layout*' -name '*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  fi
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d target/classes
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$extra" -J "$gen" -F target/resources.ap_
