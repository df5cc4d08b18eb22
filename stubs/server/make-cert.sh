#!/usr/bin/env bash
# Makes the stub server's self-signed certificate (keystore.jks) and the truststore that the app's JVM
# is given with -Djavax.net.ssl.trustStore, into the folder named by $1. Kept when already there.
set -eu
out=$1
[ -f "$out/truststore.jks" ] && exit 0
mkdir -p "$out"
keytool -genkeypair -alias stub -keyalg RSA -keysize 2048 -validity 3650 -storepass changeit -keypass changeit \
  -dname CN=www.app.example -ext SAN=dns:www.app.example,dns:test.app.example,dns:cdn.app.example,dns:localhost \
  -keystore "$out/keystore.jks" -storetype JKS
keytool -exportcert -alias stub -storepass changeit -keystore "$out/keystore.jks" -file "$out/stub.cer"
keytool -importcert -noprompt -alias stub -storepass changeit -keystore "$out/truststore.jks" -storetype JKS -file "$out/stub.cer"
