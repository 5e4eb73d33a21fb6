# Builds what Maven cannot: the source set (src/main/java and stubs/ less build/left-out.txt) in
# target/src, the AARs' and the app's resources linked with Debian's aapt2 into target/resources.ap_
# with R for every package, and the AARs' classes in target/classes.
set -e
T=target; rm -rf $T/src; mkdir -p $T/src
LEFT=$(grep -v '^#' build/left-out.txt | awk 'NF{print $1}')
for root in src/main/java stubs; do
  [ -d $root ] || continue
  (cd $root && find . -type f \( -name '*.kt' -o -name '*.java' \)) | sed 's|^\./||' | while read -r f; do
    if [ $root = stubs ] || ! grep -qxF "$f" <<<"$LEFT"; then mkdir -p "$T/src/$(dirname "$f")"; cp "$root/$f" "$T/src/$f"; fi
  done
done
for f in $T/aars/*.aar; do n=$(basename $f .aar); n=${n%-*}; rm -rf $T/aar/$n; mkdir -p $T/aar/$n; unzip -qo $f -d $T/aar/$n; done
rm -rf $T/flat $T/generated-sources/r; mkdir -p $T/flat $T/generated-sources/r $T/classes/com/android/tools
rm -rf $T/aar/core-splashscreen/res/values-v31
# API 29 knows no android:lStar (core 1.6+ declares it for ColorStateList items).
sed -i "/name=\"android:lStar\"/d" $T/aar/core/res/values/values.xml
PK=""; L=""
for d in $T/aar/*; do [ -d $d/res ] || continue; n=$(basename $d); aapt2 compile --dir $d/res -o $T/flat/$n.zip; L="$L -R $T/flat/$n.zip"; PK="$PK:$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml | cut -d'"' -f2)"; done
R=""; [ -d src/main/res ] && { aapt2 compile --dir src/main/res -o $T/flat/app.zip; R="$T/flat/app.zip"; }
aapt2 link -o $T/resources.ap_ -I /usr/share/android-framework-res/framework-res.apk --manifest src/main/AndroidManifest.xml --auto-add-overlay $L $R --java $T/generated-sources/r --extra-packages ${PK#:}
P=$(pwd)
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.oioilive\n' "$P/src/main/AndroidManifest.xml" "$P/$T/resources.ap_" "$P/src/main/assets" > $T/classes/com/android/tools/test_config.properties
for d in $T/aar/*; do [ -f $d/classes.jar ] && unzip -qo $d/classes.jar -d $T/classes -x "META-INF/MANIFEST.MF" 2>/dev/null; done
for d in $T/aar/*; do [ -d $d/libs ] && for j in $d/libs/*.jar; do unzip -qo $j -d $T/classes -x "META-INF/MANIFEST.MF" 2>/dev/null; done; done; true
