#!/bin/sh
# Android steps that Maven has no plugin for, run by the pom in generate-sources:
# unpacks the AAR dependencies (copied to target/aar-files), puts their classes on the class path
# (target/classes), then makes R for every package the code imports and the resources APK that
# Robolectric reads, with Debian's aapt.
# Usage: prepare-android.sh <project dir>
set -e
cd "$1"
# Debian's aapt and framework-res, when this machine lacks them and may install them
if ! command -v aapt >/dev/null 2>&1 || [ ! -f /usr/share/android-framework-res/framework-res.apk ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null 2>&1; then
    apt-get update -qq && apt-get install -y -qq aapt android-framework-res
  fi
fi
T=target
AARS=$T/aars
mkdir -p stubs $AARS $T/classes $T/generated-sources/r $T/test-classes/com/android/tools

if [ "$(ls $T/aar-files)" != "$(cat $AARS/.done 2>/dev/null)" ]; then
  for f in $T/aar-files/*.aar; do
    d=$AARS/$(basename "$f" .aar)
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && jar xf "../../../$f")
    # aapt 10 reads <id name=".."/> only as <item type="id" name=".."/>
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd $T/classes && jar xf "../../$j")
    done
  done
  rm -rf $T/classes/META-INF/versions $T/classes/module-info.class
  ls $T/aar-files > $AARS/.done
fi

# R packages: every AAR's own package and every package whose R the code uses. The packages whose R.java
# the sources already hold (androidx.lifecycle.runtime, androidx.lifecycle.viewmodel.savedstate, ...) are left out.
CODE_PACKAGES="com.fenralia.app.newsmodule com.fenralia.app.appfactory com.fenralia.app.reslib
 com.fenralia.app.cloud.ijkplayer com.fenralia.app.user com.fenralia.app.share com.fenralia.app.interactsdk
 com.fenralia.live.sdk com.talberio.assistantwrite com.talberio.user com.talberio.common com.talberio.tools
 com.google.android.answer com.torvarex.moudle_live com.zalsatia.photo.manager com.tencent.liteav.demo.superplayer
 com.dorvimex.flive com.ralrevo.appfactnet com.norretra.vrplay org.wordpress.aztec
 com.fenralia.location com.zalsatia.media.factoryvr com.fenralia.app.msgpush com.fenralia.im.sdk
 com.fenralia.writelibrary"
OWN_R="androidx.lifecycle.runtime androidx.lifecycle.viewmodel.savedstate"
PACKAGES=$( (for m in $AARS/*/AndroidManifest.xml; do sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1; done; \
  for p in $CODE_PACKAGES; do echo $p; done) | sort -u | grep -vxF "$(echo $OWN_R | tr ' ' '\n')" | tr '\n' ':' | sed 's/:$//')

RES=""
for r in $AARS/*/res; do [ -d "$r" ] && RES="$RES -S $r"; done
ASSETS=""
[ -d src/main/assets ] && ASSETS="-A src/main/assets"

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res $RES $ASSETS \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PACKAGES" -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.ralrevo.app
EOP
