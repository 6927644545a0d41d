#!/usr/bin/env bash
# Run by Maven in generate-sources (pom.xml, maven-antrun-plugin), from the project's root.
# Maven puts no AAR on a class path, and there is no Android Gradle plugin here, so this step:
#  1. unpacks each AAR that maven-dependency-plugin copied to target/aar, and its classes onto the class path;
#  2. applies the two mechanical fixes Debian's aapt v1 needs to the libraries' res/;
#  3. builds the data asset (src/main/sql/muslim_data.sql -> assets/databases/muslim_data.db);
#  4. links the app's and the libraries' resources with aapt: R.java for the app and each library package,
#     and the resource package Robolectric loads (binary resources mode);
#  5. points Robolectric at the results (com/android/tools/test_config.properties).
set -euo pipefail
framework=$1
t=$PWD/target
mkdir -p "$t/classes" "$t/generated-sources/r" "$t/test-classes/com/android/tools" "$t/assets/databases"

res=()
packages=()
for file in "$t"/aar/*.aar; do
  aar=${file%.aar}
  if [ ! -f "$aar/.classes-done" ]; then
    unzip -qo "$file" -d "$aar"
    [ -f "$aar/classes.jar" ] && unzip -qo "$aar/classes.jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF'
    for jar in "$aar"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$t/classes" -x 'META-INF/MANIFEST.MF'
    done
    if [ -d "$aar/res" ]; then
      # aapt v1 knows neither "@id/" for an id first named in a layout, nor a format on an android: attr,
      # nor the short <id name="…"/> form, nor android:lStar (API 31, newer than Debian's framework-res):
      # that one is dropped here and its index given to core's own lStar attribute after linking.
      find "$aar/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
      find "$aar/res" -name 'values*.xml' -exec perl -0pi -e \
        's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="$1"/g; s/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="$1"/g; s/<id name=/<item type="id" name=/g; s/\s*<attr name="android:lStar"\/>//g' {} +
    fi
    touch "$aar/.classes-done"
  fi
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res+=(-S "$aar/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)")
  fi
done

rm -f "$t/assets/databases/muslim_data.db"
sqlite3 "$t/assets/databases/muslim_data.db" < src/main/sql/muslim_data.sql

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A "$t/assets" \
  -I "$framework" -J "$t/generated-sources/r" --extra-packages "$extra" \
  -F "$t/myprayers-resources.ap_"

find "$t/generated-sources/r" -name R.java -exec sed -i -E \
  's/(public static final int ColorStateListItem_lStar *= *)([0-9]+);/\1\2;\n        public static final int ColorStateListItem_android_lStar = \2;/' {} +

cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$t/myprayers-resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_merged_assets=$t/assets
android_custom_package=com.talsarex.myprayers
PROPS
