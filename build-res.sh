#!/bin/sh
# Packages src/main/res into target/resources.ap_ with the resource ids fixed by the committed R.java.
# usage: build-res.sh ANDROID_ALL_JAR MONITOR_AAR   (run from the project root)
set -eu
B=target/res
rm -rf $B && mkdir -p $B && cp -r src/main/res $B/
# R.java -> public.xml: "class TYPE {" sets the type, "int NAME = NUMBER;" gives one <public>;
# each id is also declared as an item, as aapt does not count a layout's @+id as defining it.
awk 'BEGIN{print "<resources>"} END{print "</resources>"}
     /public static final class /{t=$5}
     /public static final int /{sub(/;/,"",$7); printf "<public type=\"%s\" name=\"%s\" id=\"0x%08x\"/>\n", t, $5, $7
       if (t == "id") printf "<item type=\"id\" name=\"%s\"/>\n", $5}' \
    src/main/java/com/caltanix/mosdk/R.java > $B/res/values/public.xml
aapt package -f -M src/main/AndroidManifest.xml -S $B/res -I "$1" -F target/resources.ap_
# androidx.test:monitor comes as an AAR, which Maven leaves off the class path: take out its classes.jar.
(cd target && jar xf "$2" classes.jar && mv classes.jar monitor.jar)
