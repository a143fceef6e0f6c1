set eth0 name=eth0
set eth0 speed=default
set eth0 duplex=default
set eth0 nat=Disabled
clear eth0 address
add eth0 address =10.1.1.1,mask=255.255.255.0
set gateway router=no
set gateway rip=no
set gateway enablemonitor=no
clear gateway
clear dns server
set dns domain=
set dns alias=
set dns enablemonitor=yes
clear dhcp
set akamai enable=no
set akamai reportregions=yes
set akamai servicerequests=yes
set akamai adminname=
set akamai adminphone=
set akamai adminemail=
clear akamai cidrblock
set akamaizer enable=no
clear akamaizer provider
clear alert syslogserver
clear alert emailserver
clear alert emailreceipt
set alert diskspaceshortage=no
set alert ecbshortage=no
set alert pingflooding=no
set alert synflooding=no
set alert udpflooding=no
set alert icpparentdown=no
set alert socksserverdown=no
set alert systemup=no
set alert systemdown=no
set alert loginfailure=no
set alert configchange=no
set serverpersistence enable=no
set dstime=off
set dsoffset=0:00
set dsend month=10,hour=3:00,which=last,day=1
set dsstart month=3,hour=3:00,which=last,day=1
set edgix address=0.0.0.0
set edgix enabled=no
clear filter service
clear filter override
clear filter bypass
set log authsuccess=no
set log authfailed=no
set log intruderlockout=no
set log accessallowed=no
set log accessdenied=no
set log certificaterevoked=no
set log nocrlaccess=no
set log urlnotfound=no
set log systemstarted=no
set log systemshutdown=no
set log timerestricted=no
set log olacparameters=no
set log olacfailed=no
set log formfillsuccess=no
set log formfillfailed=no
set log passwordexpired=no
set log certificateexpired=no
set log urlaccessed=no
set log ipaccessattempted=no
set log server address=localhost
set log server port=default
set logpush enable=no
set logpush address=
set logpush host=
set logpush login=
set logpush password=
set logpush dir=
set logpush onrollover=no
set logpush days=sunday 
set logpush time=12AM
set logpush timezone=local
set logpush logtypes=all
set logpush delete=no
clear ntp server
set ntp enable=no
set pinlist enable=no
set pinlist frequency=immediate
set pinlist time=4:00
set pinlist dbpenable=no
set pinlist dbpduration=0:05
set pinlist dbpcomlog=no
set pinlist dbpcomlogrolloption=bysize
set pinlist dbpcomlogrollsize=10
set pinlist dbpcomlogdeletemaxtime=168
set pinlist dbpcomlogdeletemaxfiles=7
set pinlist dbpcomlogrollperiod=24
set pinlist dbpcomlogrolltime=12 mid
set pinlist dbpcomlogrollday=monday
set pinlist dbpcomlogrolltimezone=local
set pinlist dbpcomlogdeleteoption=byfiles
clear pinlist dbperrorcode
clear pinlist urlmask
clear purgelist urlmask
set adminacl regenerate=FORCEAPPLY
set privateip=10.1.1.1/255.255.255.0
set publicip=10.1.1.1/255.255.255.0
set upgrade patch upgradestate=PatchUptoDate
set cpmsupport enable=no
set romupgrade enable=no
set floppy poll=no
set floppy interval=120
set floppy saveonapply=no
set snmp name=
set snmp hardware=
set snmp location=
set snmp contact=
set snmp monitor=
set snmp control=
set snmp trap=
set snmp trapcommunity=
set timezone offset=0:00,name=UTC,dsname= 
set wccp enable=No
set wccp proxyname=
set wccp farmname=
set wccp router=0.0.0.0
set wccp cache=0.0.0.0
set wccp version=1
set wccp routerconnection=nonexclusive
set wccp routergroup group1 multicast=no
set wccp routergroup group1 address=
set wccp service web-cache enable=no
set wccp service web-cache serviceid=0
set wccp service custom-web-cache enable=no
set wccp service custom-web-cache serviceid=0
set wccp service custom-web-cache password=
apply
