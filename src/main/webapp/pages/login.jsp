<form method="post" action="Login.do">
  <p>User id: <input type="text" name="guestName"></p>
  <p>Password: <input type="password" name="password"></p>
  <p><input type="submit" value="Log in"></p>
</form>
