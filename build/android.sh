#!/usr/bin/env bash
# Android steps that Maven has no plugin for here, run by the pom in generate-sources:
# unpacks the AARs that maven-dependency-plugin copied to <target>/aar (classes.jar and libs/*.jar
# into <target>/aar-classes, which the pom puts on the class paths), then makes R (final ids) for
# the app and for every AAR package, and the resources apk that Robolectric reads.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk
aars=$target/aar
unpacked=$target/aar-x
classes=$target/aar-classes
gen=$target/generated-sources/r

if [ ! -f "$unpacked/.done" ] || [ -n "$(find "$aars" -newer "$unpacked/.done" -name '*.aar')" ]; then
    rm -rf "$unpacked" "$classes"
    mkdir -p "$unpacked" "$classes"
    for aar in "$aars"/*.aar; do
        dir=$unpacked/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
        done
    done
    touch "$unpacked/.done"
fi

# Resource folders, the app's first (the first -S wins), then the libraries that override others.
res=(-S "$base/src/main/res")
for dir in "$unpacked"/*design* "$unpacked"/*appcompat* "$unpacked"/*; do
    [ -d "$dir/res" ] || continue
    case " ${res[*]} " in *" $dir/res "*) continue ;; esac
    res+=(-S "$dir/res")
done

rm -rf "$gen"
mkdir -p "$gen" "$target/rtxt" "$base/src/main/assets"
aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" \
    -I "$framework" \
    "${res[@]}" \
    -A "$base/src/main/assets" \
    -J "$gen" \
    --output-text-symbols "$target/rtxt" \
    -F "$target/resources.ap_"

# An R for each library package: the entries of its R.txt, with the app's final ids.
python3 "$base/build/library_r.py" "$target/rtxt/R.txt" "$gen" "$unpacked"/*/R.txt
