#!/usr/bin/env bash
# Build step run by pom.xml (generate-sources): puts the classes of the unpacked AARs on the
# class path, then has Debian's aapt make R.java and the resources package that Robolectric reads.
# Usage: build/resources.sh TARGET_DIR ANDROID_ALL_JAR ASM_JAR (pom.xml copies the AARs to TARGET_DIR/aar first)
set -euo pipefail
target=$1
android_all=$2
asm=$3
base=$(pwd)
aars=$target/aar
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

# Each AAR's classes.jar (and libs/*.jar): test-only AARs onto the test class path, the rest onto the main one.
res_args=()
packages=()
for aar in "$aars"/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$aars/$name/
  [ -d "$dir" ] || unzip -qo "$aar" -d "$dir"
  case "$name" in
    *.monitor|*.espresso-idling-resource) dest=$target/test-classes ;;
    *) dest=$target/classes ;;
  esac
  for jar in "$dir"classes.jar "$dir"libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qo "$jar" -d "$dest"; fi
  done
  if [ "$dest" = "$target/classes" ] && [ -d "${dir}res" ] && [ -f "${dir}AndroidManifest.xml" ]; then
    res_args+=(-S "${dir}res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "${dir}AndroidManifest.xml" | head -1)")
  fi
done

# Compile against Context without the platform's hidden getUserId()/getUser(), and PopupWindow without
# its hidden showAtLocation(IBinder, ...), as the public SDK shows them; pom.xml removes these copies
# again before the tests run.
java -cp "$asm" build/StripHidden.java "$android_all" "$target/classes" \
  'android/content/Context#getUser()Landroid/os/UserHandle;' 'android/content/Context#getUserId()I' \
  'android/content/ContextWrapper#getUser()Landroid/os/UserHandle;' 'android/content/ContextWrapper#getUserId()I' \
  'android/widget/PopupWindow#showAtLocation(Landroid/os/IBinder;III)V'

extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay ${extra:+--extra-packages "$extra"} \
  -J "$target/generated-sources/r" \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$framework" \
  -F "$target/resources.ap_"

# Robolectric reads the resources package in its default binary mode through this file.
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_resources=$base/src/main/res
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=com.daltevan.android.threeminuteclassroom
PROPS
