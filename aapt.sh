#!/bin/sh
# Run by Maven (pom.xml) once the AARs are copied into target/aar: unpacks them, puts their classes
# beside the app's, makes R and the resource apk with Debian's aapt, and tells Robolectric where.
set -e
cd target
res= pkgs=
for a in aar/*.aar; do
  d=${a%.aar}
  unzip -qo $a -d $d
  unzip -qo $d/classes.jar -d classes
  if [ -d $d/res ]; then
    res="$res -S $d/res"
    pkgs="$pkgs${pkgs:+:}$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)"
  fi
done
mkdir -p generated-sources/r assets test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk --extra-packages $pkgs \
  -J generated-sources/r -F app.ap_
cat > test-classes/com/android/tools/test_config.properties <<END
android_merged_manifest=$PWD/../src/main/AndroidManifest.xml
android_resource_apk=$PWD/app.ap_
android_merged_assets=$PWD/assets
android_custom_package=com.telrira.smartscanner
END
