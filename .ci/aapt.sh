#!/bin/bash
# Makes R (for the app, its library packages and each AAR package) and the resource apk Robolectric reads.
set -e
rm -rf target/generated-sources/r; mkdir -p target/generated-sources/r
S=""; P="com.belsalin.iot.iot_library:com.belsalin.iot:com.ghy.ui"
for d in target/aars/*; do
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml 2>/dev/null | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && P="$P:$p"
done
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" -F target/resources.ap_
r=target/generated-sources/r/com/belsalin/iot/iot_library
sed 's/public final class R {/public final class R2 {/' $r/R.java > $r/R2.java
