#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/, puts their classes beside the app's (as an
# Android build does) and links the app's resources with theirs through Debian's aapt: R for the
# app and for each library package, and the resource apk that Robolectric loads.
# Usage: aapt.sh FRAMEWORK_RES_APK   (run by Maven in generate-sources)
set -euo pipefail
cd "$(dirname "$0")/../.."
framework=$1
t=target
mkdir -p $t/classes $t/generated-sources/r
res_args=() packages=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
  [ -e "$aar" ] || continue
  dir=${aar%.aar}
  rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
  case $aar in $t/test-aars/*) continue ;; esac
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d $t/classes
  for jar in "$dir"/libs/*.jar; do [ -e "$jar" ] && unzip -qo "$jar" -d $t/classes; done
  if [ -d "$dir/res" ]; then
    # Debian's aapt reads a bare <id> only as <item type="id">
    find "$dir/res" -name "*.xml" -path "*/values*" -exec sed -i "s#<id name=#<item type=\"id\" name=#g" {} +
    res_args+=(-S "$dir/res")
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    # cardview and the barcode scanner keep the R classes committed in src/main/java
    case $package in androidx.cardview|me.dm7.barcodescanner.*) ;; *) packages+=("$package") ;; esac
  fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -S src/main/res "${res_args[@]}" -I "$framework" -J $t/generated-sources/r \
  --extra-packages "$extra" -F $t/resources.ap_
