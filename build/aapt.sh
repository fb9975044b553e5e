#!/bin/bash
# Unpacks the AARs that maven-dependency-plugin copied to target/aars: classes.jar (and libs/*.jar) into
# target/aar-classes, which is copied afresh into target/classes at each build (so no class of a source that no
# longer compiles stays behind), res/ for aapt. Then aapt 1 makes R for store.cood.istar and each AAR's package, and
# target/resources.ap_ for Robolectric.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/aar-classes $T/generated-sources/r
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt 1 refuses <id name="x"/> in values files and the API 31 attribute android:lStar
    if [ -d "$dir/res" ]; then
      find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]*)"( )?/>#<item type="id" name="\1"/>#g' {} +
      grep -rl 'android:lStar' "$dir/res" 2>/dev/null | xargs -r sed -i '/android:lStar/d'
    fi
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/aar-classes
    done
    touch "$dir/.done"
  fi
done
rm -rf $T/classes && cp -al $T/aar-classes $T/classes
RES=""; PKGS=""
for dir in $T/aar/*/; do
  [ -d "$dir/res" ] && RES="$RES -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -d "$dir/res" ] && [ -n "$pkg" ] && PKGS="$PKGS${PKGS:+:}$pkg"
done
ASSETS=""; [ -d src/main/assets ] && ASSETS="-A src/main/assets"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  --extra-packages "$PKGS" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ > $T/aapt.log 2>&1 && rc=0 || rc=$?
grep -v 'Invalid ID 0x00000000' $T/aapt.log || true
exit $rc
