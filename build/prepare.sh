#!/usr/bin/env bash
# Build step run by Maven in generate-sources: links the listed app sources into one
# source folder, unpacks the AARs (classes into the output folder), and links the
# resources of the app and of every AAR with Debian's aapt into R classes and an .ap_.
set -euo pipefail
out=$1; list=$2
base=$(cd "$(dirname "$0")/.." && pwd)
framework=/usr/share/android-framework-res/framework-res.apk

# 0. The parcelize compiler plugin, for the plain compiler that kotlin-maven-plugin runs.
[ -e "$out/plugins/kotlin-parcelize-compiler.jar" ] ||
  python3 "$base/build/unshade.py" "$out/plugins/kotlin-parcelize-compiler-embeddable.jar" "$out/plugins/kotlin-parcelize-compiler.jar"

# 1. The app's sources that are in the build.
rm -rf "$out/app-sources"; mkdir -p "$out/app-sources"
for entry in $list; do
  [ -e "$base/src/main/java/$entry" ] || { echo "build list: no such path: $entry" >&2; exit 1; }
  mkdir -p "$out/app-sources/$(dirname "$entry")"
  ln -s "$base/src/main/java/$entry" "$out/app-sources/$entry"
done

# 2. The AARs: classes into the output folder, resources into copies that aapt 1 reads.
mkdir -p "$out/classes" "$out/aar"
for aar in "$out"/aars/*.aar; do
    name=$(basename "$aar" .aar); dir="$out/aar/$name"
    [ -e "$dir/.done" ] && continue
    mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qq -o "$jar" -d "$out/classes" -x 'META-INF/MANIFEST.MF' 2>/dev/null || true
    done
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' \
        -e 's#"@id/#"@+id/#g' {} +
      find "$dir/res" -path '*/values*' -name '*.xml' -exec perl -0pi -e \
        's{(<declare-styleable.*?</declare-styleable>)}{ my $s=$1; $s =~ s/<attr\s+format="[^"]*"\s+(name="android:)/<attr $1/g; $s =~ s/(<attr name="android:[^"]*")\s+format="[^"]*"/$1/g; $s }gse' {} +
    fi
    touch "$dir/.done"
done

# 3. R classes and the resource package.
res=(-S "$base/src/main/res"); pkgs=()
for dir in "$out"/aar/*/; do
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && pkgs+=("$pkg")
done
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -rf "$out/generated-sources/r"; mkdir -p "$out/generated-sources/r"
aapt package -f -m --auto-add-overlay --non-constant-id \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" "${res[@]}" "${assets[@]}" \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$out/generated-sources/r" -F "$out/resources.ap_"

# 4. Where Robolectric finds them.
mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$out/resources.ap_
android_custom_package=com.quarerex
PROPS
