#!/usr/bin/env bash
# Run by Maven in generate-sources: puts the AARs' classes on the class paths, makes R with aapt
# and writes the config Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf $t/aar-x $t/generated-sources/r
mkdir -p $t/aar-x $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=(io.aida.plato.app)
for scope in compile test; do
  out=$t/classes; [[ $scope == test ]] && out=$t/test-classes
  for aar in $t/aars/$scope/*.aar; do
    [[ -e $aar ]] || continue
    d=$t/aar-x/$(basename "$aar" .aar)
    unzip -qqo "$aar" -d "$d"
    [[ -f $d/classes.jar ]] && unzip -qqo "$d/classes.jar" -d $out
    [[ $scope == compile && -d $d/res ]] && res+=(-S "$d/res")
    if [[ $scope == compile && -s $d/R.txt ]]; then
      pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    fi
  done
done
rm -rf $t/classes/META-INF $t/test-classes/META-INF
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\n' "$PWD/src/main/AndroidManifest.xml" \
  "$PWD/$t/resources.ap_" > $t/test-classes/com/android/tools/test_config.properties
