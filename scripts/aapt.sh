#!/usr/bin/env bash
# Build step run by Maven (generate-sources): puts the unpacked AARs' classes into the
# output folder, runs Debian's aapt over the app's and the AARs' resources (writing every R
# the code imports and the resources apk), and writes Robolectric's test_config.properties.
set -euo pipefail
build="$1"
root="$(cd "$(dirname "$0")/.." && pwd)"
framework=/usr/share/android-framework-res/framework-res.apk

mkdir -p "$build/aars" "$build/classes" "$build/generated-sources/r" "$build/test-classes/com/android/tools"
res_args=()
packages="com.evnotra.login:com.evnotra.me:com.evnotra.meeting:com.evnotra.explore:com.evnotra.pay"
for file in "$build"/aar-files/*.aar; do
    aar="$build/aars/$(basename "$file" .aar)"
    [ -d "$aar" ] || unzip -qo "$file" -d "$aar"
    for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
        if [ -f "$jar" ]; then unzip -qo "$jar" -d "$build/classes"; unzip -qo "$jar" -d "$build/aar-classes"; fi
    done
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res="$aar/res"
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -1)
        if [ "$pkg" = androidx.core ]; then
            # its attributes clash with support-compat's; ViewCompat (under Flexbox) reads only its ids
            res="$aar/res-ids"
            mkdir -p "$res/values"
            { echo '<resources>'; grep 'type="id"' "$aar/res/values/values.xml"; echo '</resources>'; } > "$res/values/values.xml"
        fi
        res_args+=(-S "$res")
        packages="$packages:$pkg"
    fi
done

for jar in "$build"/library-jars/*.jar; do unzip -qo "$jar" -d "$build/aar-classes"; done
rm -rf "$build/classes/META-INF" "$build/aar-classes/META-INF"
aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    $( [ -d "$root/src/main/assets" ] && echo -A "$root/src/main/assets") \
    -I "$framework" \
    --extra-packages "$packages" \
    -J "$build/generated-sources/r" \
    -F "$build/resources.ap_"

plugins="$build/plugins"
if [ ! -f "$plugins/kotlin-android-extensions.jar" ]; then
    java -cp "$plugins/asm.jar:$plugins/asm-commons.jar" "$root/scripts/Unshade.java" \
        "$plugins/kotlin-android-extensions-embeddable.jar" "$plugins/kotlin-android-extensions.jar"
fi

cat > "$build/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$build/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.evnotra.zwini
EOF
