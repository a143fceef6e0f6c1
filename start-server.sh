#!/bin/sh
# Starts the TAP server (ServerApplication) as the appliance would, after `mvn -q package`.
# The working folder (default target/server) stands in for the appliance's volumes: names such
# as sys:\etc\... are plain file names in it. It gets the extension jar under its exact name and
# what start-up reads; the native stand-ins are taken from target/native.
# Usage: ./start-server.sh [working folder]
root=$(cd "$(dirname "$0")" && pwd)
work=${1:-$root/target/server}
mkdir -p "$work" && cd "$work" || exit 1
cp "$root/target/extend.jar" 'SYS:\etc\applianc\extend.jar' || exit 1
f='sys:\etc\proxy\appliance\config\default\factory.nas'
[ -f "$f" ] || cp "$root/004_novell/src/main/resources/factory.nas" "$f" || exit 1
# the registry as the host's hardware detection leaves it (no PCI network card found)
[ -f registry.reg ] || printf '[HKEY_LOCAL_MACHINE\\HWDHARDWARE\\PCI]\n' > registry.reg
for f in 'c:\nwserver\startup.ncf' 'sys:\etc\ntp.cfg' 'sys:\etc\proxy\wccp.cfg' 'sys:\system\wccp.nlm'; do [ -f "$f" ] || : > "$f"; done
exec java -Dos.name=NetWare -Djava.library.path="$root/target/native" -cp "$root/target/classes" \
	com.novell.appliance.server.ServerApplication
