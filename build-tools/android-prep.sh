#!/usr/bin/env bash
# Android build step for Maven (generate-sources): unpacks every AAR that copy-dependencies left in
# target/aar-files, puts its classes into target/classes, makes Debian's aapt (v1) accept its res/,
# then runs aapt once over the app's and the libraries' resources: R.java for the app and for every
# library package into target/generated-sources/aapt, and the resources APK Robolectric reads.
set -euo pipefail
base=${1:-$(pwd)}
cd "$base"
t=target
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p $t/aar $t/classes $t/generated-sources/aapt

res_dirs=()
packages=()
for aar in $t/aar-files/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$t/aar/$name
  if [ ! -f "$dir/.unpacked" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $t/classes
    done
    rm -f $t/classes/module-info.class $t/classes/META-INF/MANIFEST.MF
    if [ -d "$dir/res" ]; then
      # 1. <id name="x"/> is aapt2-only
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      # 2. a format on an android: attr inside declare-styleable
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g; s#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
      # 3. @id/x used before its @+id/x: every used id that values/ does not declare as an item
      declared=$( (grep -rhoE '<item[^>]*type="id"[^>]*name="[^"]+"|<item[^>]*name="[^"]+"[^>]*type="id"' "$dir/res/values"* | grep -oE 'name="[^"]+"' | sed -E 's/name="(.*)"/\1/') 2>/dev/null | sort -u || true)
      used=$( (grep -rhoE '@id/[A-Za-z0-9_]+' "$dir/res" || true) | sed 's#@id/##' | sort -u)
      missing=$(comm -23 <(echo "$used") <(echo "$declared") | sed '/^$/d')
      if [ -n "$missing" ]; then
        mkdir -p "$dir/res/values"
        { echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
          for id in $missing; do echo "  <item type=\"id\" name=\"$id\"/>"; done
          echo '</resources>'; } > "$dir/res/values/aapt1-ids.xml"
      fi
    fi
    touch "$dir/.unpacked"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_dirs+=(-S "$dir/res")
    packages+=("$(grep -oE 'package="[^"]+"' "$dir/AndroidManifest.xml" | head -1 | sed -E 's/package="(.*)"/\1/')")
  fi
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_dirs[@]}" \
  -I "$framework" "${assets[@]}" \
  --extra-packages "$extra" \
  -J $t/generated-sources/aapt -F $t/resources.ap_
