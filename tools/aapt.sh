#!/usr/bin/env bash
# Unpacks the support library's AARs (copied to target/aars by Maven): their classes go to target/classes,
# their res beside the app's into Debian's aapt, which writes R for the app and each library to target/gen
# and the resource apk that Robolectric reads (named in test_config.properties). The test AARs
# (target/test-aars) give their classes to target/test-aar-classes.
set -e
cd target
mkdir -p aar classes gen test-classes/com/android/tools
res=() packages=()
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    [ -d "$d" ] || unzip -qo "$a" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d classes
    if [ -d "$d/res" ]; then
        res+=(-S "$d/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")")
    fi
done
for a in test-aars/*.aar; do
    unzip -p "$a" classes.jar > test-aar.jar
    unzip -qo test-aar.jar -d test-aar-classes
done
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -I /usr/share/android-framework-res/framework-res.apk -J gen -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/app.ap_
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_custom_package=com.tormero.crictez.live.streaming
PROPS
