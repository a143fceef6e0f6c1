#!/bin/sh
# Starts the TAP server (ServerApplication) as the appliance would, after `mvn -q package`.
# The working folder (default target/server) stands in for the appliance's volumes: each volume
# is a folder named as written (sys:, SYS:, c:, log:), and the volumes stand-in (libvolumes.so,
# preloaded) turns the host's paths such as sys:\etc\ntp.cfg into sys:/etc/ntp.cfg there. It gets
# the extension jar and what start-up reads; the native stand-ins are taken from target/native.
# Usage: ./start-server.sh [working folder]
root=$(cd "$(dirname "$0")" && pwd)
work=${1:-$root/target/server}
mkdir -p "$work" && cd "$work" || exit 1
# the host's folders that start-up and the handlers write into
config=sys:/etc/proxy/appliance/config
mkdir -p SYS:/etc/applianc sys:/system c:/nwserver sys:/etc/izer sys:/etc/cfg $config/default $config/system \
	$config/user/cert/ics $config/user/cert/tr $config/user/cert/sc $config/user/cert/backup $config/user/cert/temp \
	sys:/etc/proxy/patch sys:/etc/proxy/PATCH sys:/etc/proxy/wupsec sys:/etc/proxy/ics_ca || exit 1
cp "$root/target/extend.jar" SYS:/etc/applianc/extend.jar || exit 1
f=$config/default/factory.nas
[ -f "$f" ] || cp "$root/src/main/server/factory.nas" "$f" || exit 1
# the registry and response file as the host's hardware detection leaves them for one PCI network
# card (class 2, instance 10001); the card stands for this machine's loopback, with no address
[ -f registry.reg ] || printf '[HKEY_LOCAL_MACHINE\\HWDHARDWARE\\PCI\\0\\1]\n4 02000000 class\n4 11270000 HIN\n' > registry.reg
[ -f c:/nwserver/response.sav ] || printf '%s\n' '[NWI:Network Adapter 1]' 'slot=10001' 'driver file=LOOPBACK.LAN' \
	'file type=LAN' 'device name=Loopback' 'adapter name=LOOPBACK' 'frame type 1=Ethernet_II' \
	'logical name 1=LOOPBACK_1_EII' \
	'load line 1=LOAD LOOPBACK.LAN SLOT=10001 FRAME=Ethernet_II NAME=LOOPBACK_1_EII' > c:/nwserver/response.sav
# the appliance's own certificate authority, made by the host at installation (Export CA shows it)
ca=sys:/etc/proxy/ics_ca/ics_ca; [ -f $ca.b64 ] || { keytool -genkeypair -alias ics_ca -keyalg RSA -dname "CN=Appliance CA" \
	-ext bc:c -validity 3650 -keystore $ca.p12 -storepass ics_ca && keytool -exportcert -rfc -alias ics_ca -keystore $ca.p12 \
	-storepass ics_ca -file $ca.b64; } >/dev/null 2>&1
for f in c:/nwserver/startup.ncf sys:/etc/ntp.cfg sys:/etc/netinfo.cfg sys:/etc/proxy/wccp.cfg sys:/system/wccp.nlm; do [ -f "$f" ] || : > "$f"; done
LD_PRELOAD="$root/target/native/libvolumes.so" exec java -Dos.name=NetWare -Djava.library.path="$root/target/native" -cp "$root/target/classes" \
	com.novell.appliance.server.ServerApplication
