#!/usr/bin/env bash
# Makes R for the library and for every AAR package, and the resource APK, with Debian's aapt 1.
# Usage: resources.sh TARGET_DIR
set -euo pipefail
target=$1
root=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
gen=$target/generated-sources/r
fixed=$target/aar-res
rm -rf "$gen" "$fixed" "$target/aar"
mkdir -p "$gen" "$fixed"
for f in "$target"/aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "$target/aar/$name"
  unzip -q -o "$f" classes.jar 'res/*' AndroidManifest.xml -d "$target/aar/$name" 2>/dev/null || true
done
args=()
packages=()
for aar in "$target"/aar/*/; do
  name=$(basename "$aar")
  [ -f "$aar/AndroidManifest.xml" ] || continue
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)")
  [ -d "$aar/res" ] || continue
  cp -r "$aar/res" "$fixed/$name"
  # Debian's framework-res is older than API 31: leave out the AARs' resources for API 31 and later
  rm -rf "$fixed/$name"/*-v3[1-9]*
  # aapt 1 has no <macro>: put each macro's value where it is used
  python3 - "$fixed/$name" <<'PY'
import os, re, sys
files = [os.path.join(d, f) for d, _, fs in os.walk(sys.argv[1]) for f in fs if f.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]*)">([^<]*)</macro>')
values = {}
for f in files:
    values.update(macro.findall(open(f).read()))
if values:
    for f in files:
        s = open(f).read()
        t = re.sub(r'@macro/([A-Za-z0-9_.]+)', lambda m: values[m.group(1)], macro.sub('', s))
        if t != s:
            open(f, 'w').write(t)
PY
  # aapt 1 wants forward ids declared, no format on android: attrs, and ids as items; android:lStar
  # (API 31, core >= 1.7) is not in the framework it links against: a local attr keeps its R field, and
  # only the -v31 resources left out above would give it a value
  find "$fixed/$name" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
  find "$fixed/$name" -path '*/values*/*.xml' -exec sed -i -E \
    -e 's/<attr name="android:lStar"/<attr format="float" name="android_lStar"/g' \
    -e 's/<attr format="[^"]*" name="android:([^"]*)"/<attr name="android:\1"/g' \
    -e 's/<id name="([^"]*)"\/>/<item type="id" name="\1"\/>/g' \
    -e 's/<dimen name="([^"]*)">([0-9.]+%)<\/dimen>/<item name="\1" type="dimen" format="fraction">\2<\/item>/g' {} +
  args+=(-S "$fixed/$name")
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${args[@]}" \
  -I "$framework" -J "$gen" --extra-packages "$extra" -F "$target/resources.ap_"
# Robolectric reads the binary resources through this file
mkdir -p "$target/test-config/com/android/tools"
cat > "$target/test-config/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.norveto.pennavmap
PROPS
