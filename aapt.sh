#!/usr/bin/env bash
# 解包 AAR：类解进 target/classes，资源交 aapt 生成各包的 R.java 和资源包，再写出 Robolectric 的配置
set -e
cd "$(dirname "$0")"
gen=target/generated-sources/r
config=target/test-classes/com/android/tools
rm -rf target/aar "$gen"
mkdir -p target/aar "$gen" target/classes "$config"
res=()
pkgs=()
for aar in target/aar-deps/*.aar; do
  dir="target/aar/$(basename "$aar" .aar)"
  unzip -qo "$aar" -d "$dir"
  unzip -qo "$dir/classes.jar" -d target/classes -x 'META-INF/*'
  [ -d "$dir/res" ] && res+=(-S "$dir/res")
  pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" --auto-add-overlay \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I /usr/share/android-framework-res/framework-res.apk -F target/hfdm.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.torlera.hfdm\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/target/hfdm.ap_" > "$config/test_config.properties"
