#!/bin/bash
# Run by pom.xml (generate-sources) after copy-dependencies put every AAR in target/aar: unpacks them
# (classes into target/classes), links all resources with Debian's aapt (R classes of the app and of
# each library with resources, target/app.ap_) and writes Robolectric's test_config.properties.
set -eu
cd "$(dirname "$0")/.."; T=$PWD/target; FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aars $T/generated-sources/r; mv $T/aar $T/aars; mkdir -p $T/classes $T/generated-sources/r $T/test-classes/com/android/tools
S=(); P=
for a in $T/aars/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; for j in $d/classes.jar $d/libs/*.jar; do [ ! -f $j ] || unzip -qo $j -d $T/classes; done
  [ ! -s $d/R.txt ] || P+=:$(sed -n '/ package="/{s/.* package="\([^"]*\)".*/\1/p;q}' $d/AndroidManifest.xml)
  [ -d $d/res ] || continue; S+=(-S $d/res)
  # aapt v1 reads neither <id name=".."/> in values nor the API 31 attribute android:lStar
  grep -rlE '<id name=|"android:lStar"' $d/res | xargs -r sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's/"android:lStar"\/>/"android_lStar" format="float"\/>/g'
done
A=(); [ ! -d src/main/assets ] || A=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  "${A[@]}" -I $FW --extra-packages ${P#:} -J $T/generated-sources/r -F $T/app.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.dalrilia\n' \
  $T/app.ap_ $PWD/src/main/AndroidManifest.xml $PWD/src/main/assets > $T/test-classes/com/android/tools/test_config.properties
