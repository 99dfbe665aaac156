#!/bin/bash
# Build step run by Maven (generate-sources): unpacks the aars that Maven copied to target/aar (their
# classes into target/classes, their res for aapt), then makes R and target/resources.ap_ with
# Debian's aapt for the app package and every R package the code and the aars use.
set -e
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/classes $T/generated-sources/r $T/aar-x
RES=(-S src/main/res)
PKGS=com.xm.oppoad:com.enptyallot:com.ym.sdk.oppo
for aar in $T/aar/*.aar; do
    dir=$T/aar-x/$(basename "$aar" .aar)
    rm -rf "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    if [ -d "$dir/res" ]; then
        # Old aapt does not know <id name="x"/>.
        grep -rlZ '<id name=' "$dir/res" | xargs -0 -r sed -i -E 's#<id name=("[^"]*")\s*/>#<item type="id" name=\1/>#g'
        RES+=(-S "$dir/res")
    fi
    if [ -s "$dir/R.txt" ]; then
        PKGS=$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    fi
done
aapt package -f -m --auto-add-overlay -J $T/generated-sources/r -M src/main/AndroidManifest.xml "${RES[@]}" \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$PKGS" \
    -F $T/resources.ap_
