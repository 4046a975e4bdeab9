#!/usr/bin/env bash
# Called by Maven (pom.xml) in its initialize phase, from the project's root, with the folder of
# the copied AARs and Debian's framework-res.apk: unpacks each AAR, puts its classes on the class
# path (androidx.test's on the test class path only), makes R with aapt from the app's and the
# AARs' res, and writes the file through which Robolectric finds the manifest and resources.
set -e
aars=$1 framework=$2 t=target
mkdir -p $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res="-S src/main/res" pkgs=""
for aar in "$aars"/*.aar; do
  d=${aar%.aar}
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && jar xf "$aar")
  case $(basename "$d") in androidx.test*) out=$t/test-classes ;; *) out=$t/classes ;; esac
  if [ -f "$d/classes.jar" ]; then (cd $out && jar xf "$d/classes.jar"); fi
  if [ -d "$d/res" ]; then
    res="$res -S $d/res"
    pkgs="$pkgs $(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$framework" $res \
  -J $t/generated-sources/r -F $t/resources.ap_ --extra-packages "$(echo $pkgs | tr ' ' :)"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.LannoTo\n' \
  "$PWD/src/main/AndroidManifest.xml" "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
