#!/bin/bash
# Unpacks each AAR; its classes.jar goes to target/aar-classes and onto the compile output.
cd target
for a in aar-files/*.aar; do
  n=$(basename $a .aar); [ -d aars/$n ] && continue
  mkdir -p aars/$n aar-classes; unzip -qo $a -d aars/$n
  [ -f aars/$n/classes.jar ] && { unzip -qo aars/$n/classes.jar -d aar-classes -x 'META-INF/*' || true; }
done
mkdir -p classes; cp -r aar-classes/. classes/
