#!/usr/bin/env bash
# The Android part of the build, called by pom.xml (antrun, phase generate-sources):
#   build/android.sh TARGET_DIR FRAMEWORK_RES_APK SOURCES_DIR
# Copies src/main/java into SOURCES_DIR less the files that build/excluded-sources.txt names (one path or
# glob a line, relative to src/main/java; '#' starts a comment), which both compilers then read.
# Unpacks the AARs that maven-dependency-plugin copied into TARGET/aar/{main,test}, puts their classes on the
# class paths (TARGET/classes, TARGET/test-classes), and makes R with Debian's aapt from src/main/res merged
# with every AAR's res/. Library R classes (and com.galratix.app.common.R, com.galratix.doa.R) are empty
# subclasses of the app's R, so every package reads the same resource ids.
set -euo pipefail
target=$1 framework=$2 sources=$3
app=com.galratix.app.store
r=$target/generated-sources/r

rm -rf "$sources"
cp -r src/main/java "$sources"
shopt -s globstar nullglob
while read -r line; do
  line=${line%%#*}
  [ -n "${line// }" ] && (cd "$sources" && rm -rf -- $line)
done < build/excluded-sources.txt
shopt -u globstar nullglob

for scope in main test; do
  classes=$target/classes
  [ "$scope" = test ] && classes=$target/test-classes
  mkdir -p "$classes"
  for aar in "$target"/aar/$scope/*.aar; do
    [ -e "$aar" ] || continue
    dir=$target/aar-unpacked/$scope/$(basename "$aar" .aar)
    [ -d "$dir" ] && continue
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -e "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    # forms that aapt2 reads and aapt 1 does not
    if [ -d "$dir/res" ]; then
      find "$dir/res" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
        -e 's#<attr[[:space:]]+format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' \
        -e 's#"@id/#"@+id/#g' {} +
    fi
  done
done

res=(-S src/main/res)
packages=(com.galratix.app.common com.galratix.doa com.galratix.android.lib.auth)
for dir in "$target"/aar-unpacked/main/*; do
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkg=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
  [ -n "$pkg" ] && packages+=("$pkg")
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)

rm -rf "$r"
mkdir -p "$r"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" "${res[@]}" "${assets[@]}" \
  -J "$r" -F "$target/resources.ap_"

appR=$r/${app//.//}/R.java
sed -i -e 's/^public final class R /public class R /' -e 's/public static final class /public static class /' "$appR"
kinds=$(grep -oE 'public static class [a-z_A-Z0-9]+' "$appR" | awk '{print $4}')
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  [ "$pkg" = "$app" ] && continue
  mkdir -p "$r/${pkg//.//}"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for kind in $kinds; do echo "    public static final class $kind extends $app.R.$kind {}"; done
    echo "}"
  } > "$r/${pkg//.//}/R.java"
done

# Robolectric reads the resources and the manifest from here
mkdir -p "$target/test-classes/com/android/tools"
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(cd "$target" && pwd)/resources.ap_
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_custom_package=$app
EOF
