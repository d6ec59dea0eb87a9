#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the .aar libraries that copy-dependencies put in
# target/aars (their classes into target/classes), then has Debian's aapt build R.java and the
# resource apk from the app's res and the libraries' res, and writes the test_config.properties
# through which Robolectric finds them.
set -euo pipefail
base=$(cd "$(dirname "$0")" && pwd)
target=$base/target
config=$target/test-classes/com/android/tools
mkdir -p "$target/classes" "$target/generated-sources/r" "$config"
res=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aars/*.aar; do
    dir=${aar%.aar}
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$target/classes"
    done
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    # Support 28's res clashes with androidx.core's; its R still comes from the merged res.
    case $(basename "$dir") in com.android.support.*) continue ;; esac
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*/values*' \
            -exec sed -i 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' {} +
        res+=(-S "$dir/res")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$extra" \
    -J "$target/generated-sources/r" -F "$target/resources.apk"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.apk
android_custom_package=fenrilin.virtual.face.makeupcamera
PROPS
