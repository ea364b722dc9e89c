# Channel settings read by PtPayChannelConfig (java.util.Properties; non-ASCII written as \uXXXX).
# Switches: "0" is off, anything else on.
name=\u793a\u4f8b
qqgroup=12345678
telephone=010-55501234
email=kf@service.example
servicetime=\u5468\u4e00\u5230\u5468\u65e5 9:30-24:00
website=www.service.example
bankpay=1
ptcoinpay=1
huafeipay=1
showemail=1
showservicetime=1
showwebsite=1
showotherlogo=0
