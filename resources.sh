#!/usr/bin/env bash
# The resource step: unpacks each AAR that target/aars.txt lists (classes into target/classes, or
# target/test-classes for test scope), then has Debian's aapt make R.java for the app and for each
# library that has resources, and the resources apk that Robolectric reads.
set -eu
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes test-classes generated-sources/r android
res=() packages=()
while IFS=: read -r group artifact type version scope file; do
  file=${file%% *}
  dir=aar/$group.$artifact && mkdir -p "$dir" && unzip -q -o "$file" -d "$dir"
  out=classes && [ "$scope" = test ] && out=test-classes
  for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$out"; done
  if [ "$scope" != test ] && [ -d "$dir/res" ]; then
    res+=(-S "$dir/res")
    # androidx.recyclerview's R.java is kept in src/main/java with ids that res/values/public.xml pins.
    if [ -s "$dir/R.txt" ] && [ "$group" != androidx.recyclerview ]; then
      packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
  fi
done < <(grep -E '^ +[^ ]+:aar:' aars.txt | sed 's/^ *//')
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S ../src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" -J generated-sources/r -F android/resources.apk
