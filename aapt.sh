#!/bin/sh
# Unpacks the AARs that maven-dependency-plugin copied to target/aars (classes into target/classes),
# then has Debian's aapt write R (the app's and each AAR's) and the compiled resources.
set -e
cd target
mkdir -p aar classes generated-sources/r
res=""
packages=""
for f in aars/*.aar; do
    d=aar/$(basename "$f" .aar)
    rm -rf "$d" && mkdir -p "$d" && unzip -qo "$f" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d classes; done
    if [ -d "$d/res" ]; then
        find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's#<id name="\([^"]*\)"[^/]*/>#<item type="id" name="\1"/>#g' {} +
        res="$res -S $d/res"
    fi
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$p" ] && packages="$packages:$p"
done
aapt package -f -m --auto-add-overlay ${packages:+--extra-packages ${packages#:}} \
    -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_
