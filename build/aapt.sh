#!/usr/bin/env bash
# Makes R and the resource apk with Debian's aapt: the app's res/ with each unpacked AAR's res/,
# and puts each AAR's classes on the class path. Arguments: target directory, framework-res.apk.
set -euo pipefail
target=$1 framework=$2
root=$(cd "$(dirname "$0")/.." && pwd)
aars=$target/aar
res_args=(-S "$root/src/main/res")
packages=()
for file in "$aars"/*.aar; do
    aar=${file%.aar}
    if [ ! -e "$aar/.unpacked" ]; then
        unzip -qo "$file" -d "$aar"
        # aapt 1 rejects <id name="x"/>; the long form means the same.
        if [ -d "$aar/res" ]; then
            grep -rlZ '<id name=' "$aar/res" --include='*.xml' | xargs -0r sed -i 's/<id name=/<item type="id" name=/g' || true
        fi
        for jar in "$aar"/classes.jar "$aar"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$target/classes"
        done
        touch "$aar/.unpacked"
    fi
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
        res_args+=(-S "$aar/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
    fi
done
mkdir -p "$target/generated-sources/r" "$target/test-classes/com/android/tools"
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" "${res_args[@]}" -I "$framework" \
    --extra-packages "$extra" -J "$target/generated-sources/r" -F "$target/app.apk"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/app.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.valteza.mynameringtonemaker
PROPS
