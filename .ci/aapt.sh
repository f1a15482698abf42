#!/bin/bash
# Makes R (for the app, its library packages and each AAR package) and the resource apk Robolectric reads.
# R is made in target/r-new and copied over target/generated-sources/r only where it changed, so an unchanged
# R does not make the compiler rebuild everything.
set -e
rm -rf target/r-new; mkdir -p target/r-new target/generated-sources/r
S=""; P="com.belsalin.iot.iot_library:com.belsalin.iot:com.ghy.ui"
for d in target/aars/*; do
  [ -d $d/res ] && S="$S -S $d/res"
  p=$(grep -o 'package="[^"]*"' $d/AndroidManifest.xml 2>/dev/null | head -1 | cut -d'"' -f2)
  [ -n "$p" ] && P="$P:$p"
done
aapt package -f -m --auto-add-overlay -J target/r-new -M src/main/AndroidManifest.xml -S src/main/res $S \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$P" -F target/resources.ap_
r=target/r-new/com/belsalin/iot/iot_library
sed 's/public final class R {/public final class R2 {/' $r/R.java > $r/R2.java
# The app keeps its own com.renvelor.brc.Manifest (src/main/java); the one aapt makes for the declared permissions is dropped.
rm -f target/r-new/com/renvelor/brc/Manifest.java
(cd target/generated-sources/r && find . -name '*.java') | while read f; do [ -f target/r-new/$f ] || rm target/generated-sources/r/$f; done
(cd target/r-new && find . -name '*.java') | while read f; do
  cmp -s target/r-new/$f target/generated-sources/r/$f || { mkdir -p $(dirname target/generated-sources/r/$f); cp target/r-new/$f target/generated-sources/r/$f; }
done
